// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A cursor's SQL and what is read of it: its statement, its rows and the status of the last read
 * (0 on a row, 101 past the last).
 */
public abstract class Cursor implements IFieldGetter, IFieldSetter
{
   final String name ;
   final String sql ;
   PreparedStatement stmt ;
   ResultSet rslt ;
   int status ;

   Cursor( String name ,
           String sql )
   {
      this.name = name ;
      this.sql = sql ;
   }

   public int getInt( int column ) throws SQLException
   {
      return rslt.getInt( column ) ;
   }

   public String getVarchar( int column ) throws SQLException
   {
      return rslt.getString( column ) ;
   }

   public void setString( int index ,
                          String value ,
                          int maxLength ) throws SQLException
   {
      stmt.setString( index, value ) ;
   }
}
