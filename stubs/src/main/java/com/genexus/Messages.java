// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

public final class Messages
{
   private final Properties texts = new Properties( ) ;

   public Messages( )
   {
      try ( InputStream in = Messages.class.getResourceAsStream( "/messages.properties" ) )
      {
         texts.load( in ) ;
      }
      catch ( IOException e )
      {
         throw new IllegalStateException( "messages.properties cannot be read", e ) ;
      }
   }

   /**
    * The text of the key with {0}, {1} ... replaced by the arguments.
    */
   public String getMessage( String key ,
                             Object[] args )
   {
      return MessageFormat.format( texts.getProperty( key, key ), args ) ;
   }
}
