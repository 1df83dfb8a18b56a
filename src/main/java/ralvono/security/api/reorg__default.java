/*
 * Supplies the five cursors that reorg runs through its data store and maps their parameters and
 * result columns: three COUNT(*) queries on gam tables and two INFORMATION_SCHEMA lookups.
 * getCursors fixes each cursor's number, and getResults and setParameters switch on that same
 * number. The cursor order, the buffer order in reorg.initialize and these switch cases must
 * therefore stay in step.
 */
package ralvono.security.api;

import com.genexus.db.Cursor;
import com.genexus.db.DataStoreHelperBase;
import com.genexus.db.ForEachCursor;
import com.genexus.db.IFieldGetter;
import com.genexus.db.IFieldSetter;
import com.genexus.db.ILocalDataStoreHelper;

import java.sql.SQLException;

final  class reorg__default extends DataStoreHelperBase implements ILocalDataStoreHelper
{
   /**
    * A cursor's position in this array is the number reorg passes to execute, close and readNext:
    * 0 to 2 count rows, 3 finds a table, 4 finds a column.
    */
   public Cursor[] getCursors( )
   {
      return new Cursor[] {
       new ForEachCursor("P00012", "SELECT COUNT(*) FROM gam.[AppMenuOption] ", false, 16, false, this,100,0,false )
      ,new ForEachCursor("P00023", "SELECT COUNT(*) FROM gam.[UserAtt] ", false, 16, false, this,100,0,false )
      ,new ForEachCursor("P00034", "SELECT COUNT(*) FROM gam.[User] ", false, 16, false, this,100,0,false )
      ,new ForEachCursor("P00045", "SELECT TABLE_NAME, TABLE_SCHEMA FROM INFORMATION_SCHEMA.TABLES WHERE (TABLE_NAME = ?) AND (TABLE_SCHEMA = ?) ", false, 16, false, this,100,0,false )
      ,new ForEachCursor("P00056", "SELECT TABLE_NAME, TABLE_SCHEMA, COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE (TABLE_NAME = ?) AND (TABLE_SCHEMA = ?) AND (COLUMN_NAME = ?) ", false, 16, false, this,100,0,false )
      };
   }

   /**
    * Copies the current row into element 0 of the caller's buffers in column order; for example,
    * cursor 4 puts TABLE_NAME, TABLE_SCHEMA and COLUMN_NAME into buf[0], buf[1] and buf[2]. Any
    * other cursor number writes nothing.
    */
   public void getResults( int cursor ,
                           IFieldGetter rslt ,
                           Object[] buf ) throws SQLException
   {
      switch ( cursor )
      {
            case 0 :
               ((int[]) buf[0])[0] = rslt.getInt(1) ;
               return;
            case 1 :
               ((int[]) buf[0])[0] = rslt.getInt(1) ;
               return;
            case 2 :
               ((int[]) buf[0])[0] = rslt.getInt(1) ;
               return;
            case 3 :
               ((String[]) buf[0])[0] = rslt.getVarchar(1) ;
               ((String[]) buf[1])[0] = rslt.getVarchar(2) ;
               return;
            case 4 :
               ((String[]) buf[0])[0] = rslt.getVarchar(1) ;
               ((String[]) buf[1])[0] = rslt.getVarchar(2) ;
               ((String[]) buf[2])[0] = rslt.getVarchar(3) ;
               return;
      }
   }

   /**
    * Binds the ? placeholders of the two lookup cursors in order, each as a string with length
    * 255; cursors 0 to 2 take no parameters and match no case.
    */
   public void setParameters( int cursor ,
                              IFieldSetter stmt ,
                              Object[] parms ) throws SQLException
   {
      switch ( cursor )
      {
            case 3 :
               stmt.setString(1, (String)parms[0], 255);
               stmt.setString(2, (String)parms[1], 255);
               return;
            case 4 :
               stmt.setString(1, (String)parms[0], 255);
               stmt.setString(2, (String)parms[1], 255);
               stmt.setString(3, (String)parms[2], 255);
               return;
      }
   }

}
