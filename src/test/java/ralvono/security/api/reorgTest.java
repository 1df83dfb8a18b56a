/*
 * Tests the reorg program end to end against the H2 database at ./target/gamtest, reached through
 * the jdbc:sqlserver-standin driver. Before each test, load rebuilds the gam schema from
 * stubs/gam.sql and points the DEFAULT datastore URL at that database. Each test then calls run
 * with command-line options, capturing stdout and stderr, and checks the resulting schema through
 * INFORMATION_SCHEMA queries. The reorg.state file is deleted before and after each test, so a run
 * enters resume mode only when a test leaves that file between two of its own runs.
 */
package ralvono.security.api;

import com.genexus.GXReorganization;
import com.genexus.util.ReorgSubmitThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs reorg as main does, on a stand-in database loaded from stubs/gam.sql.
 */
public class reorgTest
{
   /**
    * Application.getProperty lets a system property override settings.properties, so setting this
    * key sends reorg's DEFAULT connections to URL, provided the NAME_SPACE setting is
    * ralvono.security.api.
    */
   private static final String URL_KEY = "ralvono.security.api.DEFAULT.url" ;
   private static final String URL = "jdbc:sqlserver-standin:./target/gamtest" ;
   /**
    * Captured stdout of the last run; err holds its stderr, and tests use err as the assertion
    * message.
    */
   private String out ;
   private String err ;

   @Before
   public void load( ) throws Exception
   {
      System.setProperty( URL_KEY, URL ) ;
      // setOptions treats an existing state file as an unfinished earlier run, so a leftover file
      // would switch this test into resume mode.
      Files.deleteIfExists( Paths.get( ReorgSubmitThreadPool.STATE_FILE ) ) ;
      try ( Connection conn = DriverManager.getConnection( URL, "sa", "" ) ; FileReader script = new FileReader( "stubs/gam.sql" ) )
      {
         RunScript.execute( conn, script ) ;
      }
   }

   @After
   public void clean( ) throws Exception
   {
      System.clearProperty( URL_KEY ) ;
      Files.deleteIfExists( Paths.get( ReorgSubmitThreadPool.STATE_FILE ) ) ;
   }

   /**
    * Returns GXReorganization.succeeded(), which is false once setCheckError has run, whether for
    * a failed check or a failed block.
    */
   private boolean run( String... args )
   {
      PrintStream stdout = System.out ;
      PrintStream stderr = System.err ;
      ByteArrayOutputStream outBytes = new ByteArrayOutputStream( ) ;
      ByteArrayOutputStream errBytes = new ByteArrayOutputStream( ) ;
      System.setOut( new PrintStream( outBytes, true ) ) ;
      System.setErr( new PrintStream( errBytes, true ) ) ;
      try
      {
         // setOptions must come before execute because it resets the failed flag and the messages
         // and decides resume mode.
         GXReorganization.setOptions( args ) ;
         // A handle of -1 makes GXProcedure create a new handle, so each run opens fresh
         // connections that read the current URL property.
         new reorg( -1 ).execute( ) ;
         return GXReorganization.succeeded( ) ;
      }
      finally
      {
         // The streams are restored in finally, so an exception from execute neither leaves
         // System.out redirected nor loses the captured text.
         System.setOut( stdout ) ;
         System.setErr( stderr ) ;
         out = outBytes.toString( ) ;
         err = errBytes.toString( ) ;
      }
   }

   /**
    * The first column of the first row, or null when there is no row.
    */
   private static String query( String sql ,
                                Object... parms ) throws SQLException
   {
      try ( Connection conn = DriverManager.getConnection( URL, "sa", "" ) ; PreparedStatement stmt = conn.prepareStatement( sql ) )
      {
         for ( int i = 0 ; i < parms.length ; i++ )
         {
            stmt.setObject( i + 1, parms[i] ) ;
         }
         // execute returns false for DDL and INSERT, so this helper also runs plain statements and
         // returns null for them.
         if ( stmt.execute( ) )
         {
            ResultSet rslt = stmt.getResultSet( ) ;
            return rslt.next( ) ? rslt.getString( 1 ) : null ;
         }
         return null ;
      }
   }

   private static String column( String table ,
                                 String column ,
                                 String property ) throws SQLException
   {
      // The property is pasted into the SQL unquoted, so callers pass only
      // INFORMATION_SCHEMA.COLUMNS column names.
      return query( "SELECT " + property + " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'gam' AND TABLE_NAME = ? AND COLUMN_NAME = ?", table, column ) ;
   }

   private static String table( String table ) throws SQLException
   {
      return query( "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'gam' AND TABLE_NAME = ?", table ) ;
   }

   private static String indexColumn( String index ) throws SQLException
   {
      return query( "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.INDEX_COLUMNS WHERE TABLE_SCHEMA = 'gam' AND TABLE_NAME = 'User' AND INDEX_NAME = ?", index ) ;
   }

   /**
    * Checks one marker each from three blocks, the added column, a created table and the UEMAIL
    * index, all of which are absent before reorg.
    */
   private static void assertUnchanged( ) throws SQLException
   {
      assertNull( column( "AppMenuOption", "AppMnuOptResource", "COLUMN_NAME" ) ) ;
      assertNull( table( "SessionLog" ) ) ;
      assertNull( indexColumn( "UEMAIL" ) ) ;
   }

   @Test
   public void upgradeAppliesAllSixBlocks( ) throws Exception
   {
      assertTrue( err, run( ) ) ;
      assertEquals( "AppMnuOptResource", column( "AppMenuOption", "AppMnuOptResource", "COLUMN_NAME" ) ) ;
      assertEquals( "2048", column( "AppMenuOption", "AppMnuOptRelPrmPar", "CHARACTER_MAXIMUM_LENGTH" ) ) ;
      assertEquals( "YES", column( "AppMenuOption", "AppMnuOptRelPrmPar", "IS_NULLABLE" ) ) ;
      assertEquals( "UserAttToken", column( "UserAtt", "UserAttToken", "COLUMN_NAME" ) ) ;
      for ( String created : new String[] {"UserRepositoryProp", "SessionLog", "LoginTmp"} )
      {
         assertEquals( created, table( created ) ) ;
      }
      assertEquals( "UserEMail", indexColumn( "UEMAIL" ) ) ;
      assertEquals( "UserActKey", indexColumn( "UACTIVATIONKEY" ) ) ;
      // The row counts are the same ones that -recordcount prints, so reorganizing keeps every
      // row.
      assertEquals( "3", query( "SELECT COUNT(*) FROM gam.[AppMenuOption]" ) ) ;
      assertEquals( "4", query( "SELECT COUNT(*) FROM gam.[UserAtt]" ) ) ;
      assertEquals( "2", query( "SELECT COUNT(*) FROM gam.[User]" ) ) ;
      // The state file is removed only when every registered block has ended.
      assertFalse( Files.exists( Paths.get( ReorgSubmitThreadPool.STATE_FILE ) ) ) ;
   }

   @Test
   public void recordCountPrintsCountsAndChangesNothing( ) throws Exception
   {
      assertTrue( err, run( "-recordcount" ) ) ;
      assertTrue( out, out.contains( "AppMenuOption 3" ) && out.contains( "UserAtt 4" ) && out.contains( "User 2" ) ) ;
      assertUnchanged( ) ;
   }

   @Test
   public void existingTargetOrOldDbmsRefusesTheRun( ) throws Exception
   {
      // With neither -nocheck nor a state file, mustRunCheck is true, and a target table that
      // already exists stops the run.
      query( "CREATE TABLE gam.[LoginTmp] ([Id] int)" ) ;
      assertFalse( run( ) ) ;
      assertTrue( err, err.contains( "Table LoginTmp already exists" ) ) ;
      assertUnchanged( ) ;

      // load also resets URL_KEY, so the version override below must come after it.
      load( ) ;
      query( "ALTER TABLE gam.[UserAtt] ADD [UserAttToken] nchar(40) NULL" ) ;
      assertFalse( run( ) ) ;
      assertTrue( err, err.contains( "Column UserAttToken already exists in table UserAtt" ) ) ;
      assertUnchanged( ) ;

      load( ) ;
      // The driver answers getDatabaseMajorVersion with 8 instead of 16, and the run must refuse
      // with a message naming SQL Server 2005.
      System.setProperty( URL_KEY, URL + ";version=8" ) ;
      assertFalse( run( ) ) ;
      assertTrue( err, err.contains( "SQL Server 2005" ) ) ;
      assertUnchanged( ) ;
   }

   @Test
   public void noCheckReplacesTableAndRebuildsIndex( ) throws Exception
   {
      query( "CREATE TABLE gam.[SessionLog] ([Id] int)" ) ;
      query( "INSERT INTO gam.[SessionLog] VALUES (1)" ) ;
      query( "CREATE INDEX [UEMAIL] ON gam.[User] ([UserActKey])" ) ;
      // -nocheck skips the check, so the existing SessionLog, which holds one row, is replaced
      // (count 0), and UEMAIL is rebuilt on UserEMail.
      assertTrue( err, run( "-nocheck" ) ) ;
      assertEquals( "0", query( "SELECT COUNT(*) FROM gam.[SessionLog]" ) ) ;
      assertEquals( "SesToken", column( "SessionLog", "SesToken", "COLUMN_NAME" ) ) ;
      assertEquals( "UserEMail", indexColumn( "UEMAIL" ) ) ;
      assertEquals( "UserActKey", indexColumn( "UACTIVATIONKEY" ) ) ;
   }

   @Test
   public void failedBlockIsRunAloneInResumeMode( ) throws Exception
   {
      // Adding the column beforehand makes only the AppMenuOption block fail; the other five
      // blocks end and are written to the state file in thread order, so the test compares them as
      // sets.
      query( "ALTER TABLE gam.[AppMenuOption] ADD [AppMnuOptResource] nvarchar(2048) NULL" ) ;
      assertFalse( run( "-nocheck" ) ) ;
      assertTrue( err, err.contains( "ReorganizeAppMenuOption failed" ) ) ;
      assertEquals( new HashSet<>( Arrays.asList( "ReorganizeUserAtt", "CreateUserRepositoryProp", "CreateSessionLog", "CreateLoginTmp", "ReorganizeUser" ) ),
                    new HashSet<>( Files.readAllLines( Paths.get( ReorgSubmitThreadPool.STATE_FILE ) ) ) ) ;

      query( "ALTER TABLE gam.[AppMenuOption] DROP COLUMN [AppMnuOptResource]" ) ;
      // The state file remains, so this run is in resume mode and skips the check and the five
      // blocks already named in the file.
      assertTrue( err, run( ) ) ;
      assertFalse( out, out.contains( "AppMenuOption 3" ) || out.contains( "UserAtt STARTED" ) ) ;
      assertTrue( out, out.contains( "AppMenuOption ENDED" ) ) ;
      assertEquals( "AppMnuOptResource", column( "AppMenuOption", "AppMnuOptResource", "COLUMN_NAME" ) ) ;
      // With all six blocks now ended, startProcess deletes the state file.
      assertFalse( Files.exists( Paths.get( ReorgSubmitThreadPool.STATE_FILE ) ) ) ;
   }
}
