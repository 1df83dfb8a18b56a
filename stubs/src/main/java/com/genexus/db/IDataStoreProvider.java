// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

public interface IDataStoreProvider
{
   void execute( int cursor ) ;

   void execute( int cursor ,
                 Object[] parms ) ;

   void readNext( int cursor ) ;

   int getStatus( int cursor ) ;

   void close( int cursor ) ;
}
