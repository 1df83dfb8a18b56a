// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus;

import com.genexus.db.ConnectionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Application
{
   private static final ConnectionManager connectionManager = new ConnectionManager( ) ;
   private static Properties settings ;

   public static ConnectionManager getConnectionManager( )
   {
      return connectionManager ;
   }

   /**
    * Returns a value of settings.properties; a system property of the same name takes its place.
    */
   public static synchronized String getProperty( String key )
   {
      if ( settings == null )
      {
         settings = new Properties( ) ;
         try ( InputStream in = Application.class.getResourceAsStream( "/settings.properties" ) )
         {
            settings.load( in ) ;
         }
         catch ( IOException e )
         {
            throw new IllegalStateException( "settings.properties cannot be read", e ) ;
         }
      }
      return System.getProperty( key, settings.getProperty( key ) ) ;
   }
}
