// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus;

import com.genexus.util.ReorgSubmitThreadPool;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The options and the outcome of one run.
 */
public final class GXReorganization
{
   private static boolean recordCount ;
   private static boolean noCheck ;
   private static boolean resumeMode ;
   private static volatile boolean failed ;
   private static final Map<Integer, String> msgs = new ConcurrentHashMap<>( ) ;

   /**
    * Takes the options -recordcount and -nocheck and starts a fresh run. The run is in resume mode
    * when the state file of an earlier unfinished run exists.
    */
   public static void setOptions( String[] args )
   {
      List<String> options = Arrays.asList( args ) ;
      recordCount = options.contains( "-recordcount" ) ;
      noCheck = options.contains( "-nocheck" ) ;
      resumeMode = Files.exists( Paths.get( ReorgSubmitThreadPool.STATE_FILE ) ) ;
      failed = false ;
      msgs.clear( ) ;
   }

   public static boolean getRecordCount( )
   {
      return recordCount ;
   }

   public static boolean mustRunCheck( )
   {
      return ! noCheck && ! resumeMode ;
   }

   public static boolean isResumeMode( )
   {
      return resumeMode ;
   }

   /**
    * Prints the reason to stderr and marks the run as not succeeded; a failed block reports here
    * too.
    */
   public static void setCheckError( String msg )
   {
      System.err.println( msg ) ;
      failed = true ;
   }

   public static boolean succeeded( )
   {
      return ! failed ;
   }

   public static void addMsg( int n ,
                              String msg )
   {
      msgs.put( n, msg ) ;
   }

   public static void replaceMsg( int n ,
                                  String msg )
   {
      msgs.put( n, msg ) ;
      System.out.println( msg ) ;
   }

   public static void printRecordCount( String table ,
                                        int count )
   {
      System.out.println( table + " " + count ) ;
   }
}
