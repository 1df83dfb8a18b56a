// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

import com.genexus.Application;

/**
 * A namespace of the settings: its datastores' values are under "<namespace>.<datastore>.<key>".
 */
public final class Namespace
{
   private final String name ;

   private Namespace( String name )
   {
      this.name = name ;
   }

   public static Namespace getNamespace( String name )
   {
      return new Namespace( name ) ;
   }

   String getDataStoreProperty( String dataStore ,
                                String key )
   {
      return Application.getProperty( name + "." + dataStore + "." + key ) ;
   }
}
