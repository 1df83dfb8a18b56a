// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

import java.sql.SQLException;

/**
 * Binds a parameter of a cursor's statement.
 */
public interface IFieldSetter
{
   void setString( int index ,
                   String value ,
                   int maxLength ) throws SQLException ;
}
