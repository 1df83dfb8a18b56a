// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus;

public final class ModelContext
{
   public ModelContext( Class packageClass )
   {
   }

   /**
    * The namespace whose settings hold the datastores.
    */
   public String getNAME_SPACE( )
   {
      return Application.getProperty( "NAME_SPACE" ) ;
   }
}
