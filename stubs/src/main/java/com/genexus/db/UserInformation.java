// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * One handle's connections, one a datastore, opened on first use from the namespace's settings.
 */
public final class UserInformation
{
   private final int handle ;
   private final Namespace namespace ;
   private final Map<String, Connection> connections = new HashMap<>( ) ;

   UserInformation( int handle ,
                    Namespace namespace )
   {
      this.handle = handle ;
      this.namespace = namespace ;
   }

   public int getHandle( )
   {
      return handle ;
   }

   public synchronized Connection getConnection( String dataStore ) throws SQLException
   {
      Connection connection = connections.get( dataStore ) ;
      if ( connection == null )
      {
         connection = DriverManager.getConnection( namespace.getDataStoreProperty( dataStore, "url" ), namespace.getDataStoreProperty( dataStore, "user" ), namespace.getDataStoreProperty( dataStore, "password" ) ) ;
         connections.put( dataStore, connection ) ;
      }
      return connection ;
   }

   public synchronized void disconnect( ) throws SQLException
   {
      for ( Connection connection : connections.values( ) )
      {
         connection.close( ) ;
      }
      connections.clear( ) ;
   }
}
