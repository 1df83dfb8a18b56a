// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus;

import java.sql.SQLException;
import java.sql.Statement;

public final class ExecuteDirectSQL
{
   /**
    * Runs the statement on the handle's connection to the datastore.
    */
   public static void executeWithThrow( ModelContext context ,
                                        int remoteHandle ,
                                        String dataStore ,
                                        String sql ) throws SQLException
   {
      try ( Statement stmt = Application.getConnectionManager( ).getUserInformation( remoteHandle ).getConnection( dataStore ).createStatement( ) )
      {
         stmt.execute( sql ) ;
      }
   }
}
