// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus;

import java.sql.SQLException;

public final class GXutil
{
   /**
    * The major version of the DBMS behind the handle's connection to the datastore.
    */
   public static int dbmsVersion( ModelContext context ,
                                  int remoteHandle ,
                                  String dataStore )
   {
      try
      {
         return Application.getConnectionManager( ).getUserInformation( remoteHandle ).getConnection( dataStore ).getMetaData( ).getDatabaseMajorVersion( ) ;
      }
      catch ( SQLException e )
      {
         throw new RuntimeException( e.getMessage( ), e ) ;
      }
   }
}
