// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.util;

import com.genexus.GXReorganization;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs the submitted blocks concurrently. The names of the blocks that ended normally are kept in
 * STATE_FILE until every block has ended; a run in resume mode skips the blocks it names.
 */
public final class ReorgSubmitThreadPool
{
   public static final String STATE_FILE = "reorg.state" ;
   private static final List<String> blocks = new ArrayList<>( ) ;
   private static final Map<String, Callable<?>> submitted = new LinkedHashMap<>( ) ;

   public static void addBlock( String name )
   {
      blocks.add( name ) ;
   }

   public static void submit( String name ,
                              Callable<?> block )
   {
      submitted.put( name, block ) ;
   }

   /**
    * Runs every submitted block and returns when all have finished.
    */
   public static void startProcess( )
   {
      Path state = Paths.get( STATE_FILE ) ;
      Set<String> ended = ConcurrentHashMap.newKeySet( ) ;
      try
      {
         if ( GXReorganization.isResumeMode( ) )
         {
            ended.addAll( Files.readAllLines( state ) ) ;
         }
         ExecutorService pool = Executors.newFixedThreadPool( 4 ) ;
         for ( Map.Entry<String, Callable<?>> block : submitted.entrySet( ) )
         {
            if ( ! ended.contains( block.getKey( ) ) )
            {
               pool.execute( ( ) -> run( block.getKey( ), block.getValue( ), ended, state ) ) ;
            }
         }
         pool.shutdown( ) ;
         pool.awaitTermination( Long.MAX_VALUE, TimeUnit.DAYS ) ;
         if ( ended.containsAll( blocks ) )
         {
            Files.deleteIfExists( state ) ;
         }
      }
      catch ( IOException | InterruptedException e )
      {
         GXReorganization.setCheckError( "Reorganization: " + e ) ;
      }
      finally
      {
         blocks.clear( ) ;
         submitted.clear( ) ;
      }
   }

   private static void run( String name ,
                            Callable<?> block ,
                            Set<String> ended ,
                            Path state )
   {
      try
      {
         block.call( ) ;
         ended.add( name ) ;
         synchronized ( ReorgSubmitThreadPool.class )
         {
            Files.write( state, new ArrayList<>( ended ) ) ;
         }
      }
      catch ( Exception e )
      {
         GXReorganization.setCheckError( name + " failed: " + e.getMessage( ) ) ;
      }
   }
}
