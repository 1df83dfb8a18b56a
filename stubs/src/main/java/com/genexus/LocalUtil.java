// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus;

public final class LocalUtil
{
   private final Messages messages = new Messages( ) ;

   public Messages getMessages( )
   {
      return messages ;
   }
}
