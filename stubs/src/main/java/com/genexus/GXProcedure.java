// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus;

import com.genexus.db.Namespace;
import com.genexus.util.ReorgSubmitThreadPool;

import java.sql.SQLException;

public abstract class GXProcedure
{
   protected ModelContext context ;
   protected int remoteHandle ;
   protected LocalUtil localUtil ;

   /**
    * A remoteHandle of -1 gets a new handle of its own.
    */
   public GXProcedure( int remoteHandle ,
                       ModelContext context ,
                       String location )
   {
      this.context = context ;
      if ( remoteHandle == -1 )
      {
         remoteHandle = Application.getConnectionManager( ).createUserInformation( Namespace.getNamespace( context.getNAME_SPACE( ) ) ).getHandle( ) ;
      }
      this.remoteHandle = remoteHandle ;
      localUtil = new LocalUtil( ) ;
   }

   /**
    * Hands the block to ReorgSubmitThreadPool, which runs submitReorg( id, parms ) in startProcess.
    */
   protected void callSubmit( String block ,
                              String message ,
                              int id ,
                              Object[] parms )
   {
      ReorgSubmitThreadPool.submit( block, ( ) ->
      {
         submitReorg( id, parms ) ;
         return null ;
      } ) ;
   }

   public abstract void submitReorg( int nThreadId ,
                                     Object[] oParms ) throws SQLException ;
}
