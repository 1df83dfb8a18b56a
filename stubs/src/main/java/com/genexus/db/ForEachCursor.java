// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

/**
 * A cursor that reads rows; the options after the SQL are not used here.
 */
public final class ForEachCursor extends Cursor
{
   public ForEachCursor( String name ,
                         String sql ,
                         Object... options )
   {
      super( name, sql ) ;
   }
}
