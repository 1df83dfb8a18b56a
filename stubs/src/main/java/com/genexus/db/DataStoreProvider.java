// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

import com.genexus.Application;
import com.genexus.ModelContext;

import java.sql.SQLException;

/**
 * Runs the helper's cursors on the handle's DEFAULT connection and copies each row read into the
 * cursor's buffers. An SQLException ends the run with its message.
 */
public final class DataStoreProvider implements IDataStoreProvider
{
   private final int remoteHandle ;
   private final ILocalDataStoreHelper helper ;
   private final Cursor[] cursors ;
   private final Object[] buffers ;

   public DataStoreProvider( ModelContext context ,
                             int remoteHandle ,
                             ILocalDataStoreHelper helper ,
                             Object[] buffers )
   {
      this.remoteHandle = remoteHandle ;
      this.helper = helper ;
      this.cursors = helper.getCursors( ) ;
      this.buffers = buffers ;
   }

   public void execute( int cursor )
   {
      execute( cursor, new Object[0] ) ;
   }

   public void execute( int cursor ,
                        Object[] parms )
   {
      Cursor c = cursors[cursor] ;
      try
      {
         c.stmt = Application.getConnectionManager( ).getUserInformation( remoteHandle ).getConnection( "DEFAULT" ).prepareStatement( c.sql ) ;
         helper.setParameters( cursor, c, parms ) ;
         c.rslt = c.stmt.executeQuery( ) ;
      }
      catch ( SQLException e )
      {
         throw new RuntimeException( c.name + ": " + e.getMessage( ), e ) ;
      }
      readNext( cursor ) ;
   }

   public void readNext( int cursor )
   {
      Cursor c = cursors[cursor] ;
      try
      {
         c.status = c.rslt.next( ) ? 0 : 101 ;
         if ( c.status == 0 )
         {
            helper.getResults( cursor, c, (Object[]) buffers[cursor] ) ;
         }
      }
      catch ( SQLException e )
      {
         throw new RuntimeException( c.name + ": " + e.getMessage( ), e ) ;
      }
   }

   public int getStatus( int cursor )
   {
      return cursors[cursor].status ;
   }

   public void close( int cursor )
   {
      try
      {
         cursors[cursor].stmt.close( ) ;
      }
      catch ( SQLException e )
      {
         throw new RuntimeException( cursors[cursor].name + ": " + e.getMessage( ), e ) ;
      }
   }
}
