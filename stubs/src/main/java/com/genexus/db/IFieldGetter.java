// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

import java.sql.SQLException;

/**
 * Reads a column of the current row.
 */
public interface IFieldGetter
{
   int getInt( int column ) throws SQLException ;

   String getVarchar( int column ) throws SQLException ;
}
