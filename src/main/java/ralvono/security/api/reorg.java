/*
 * Runs a one-off schema upgrade of the gam tables. It adds columns to AppMenuOption and UserAtt,
 * creates the UserRepositoryProp, SessionLog and LoginTmp tables, and rebuilds two indexes on
 * User. main hands the command-line options to GXReorganization, then execute runs initialize,
 * previousCheck and executeReorganization in that order. initialize must come first because it
 * builds pr_default around the output arrays that the check and count cursors fill. previousCheck
 * refuses the run if a target column or table already exists, and tablesCount prints row counts.
 * Unless GXReorganization.getRecordCount() is true, six numbered blocks are then registered with
 * ReorgSubmitThreadPool, submitted and started; their numbers 1 to 6 are the cases submitReorg
 * switches on.
 */
package ralvono.security.api;

import com.genexus.Application;
import com.genexus.ExecuteDirectSQL;
import com.genexus.GXProcedure;
import com.genexus.GXReorganization;
import com.genexus.GXutil;
import com.genexus.ModelContext;
import com.genexus.db.DataStoreProvider;
import com.genexus.db.IDataStoreProvider;
import com.genexus.db.Namespace;
import com.genexus.db.UserInformation;
import com.genexus.util.ReorgSubmitThreadPool;

import java.sql.SQLException;

/**
 * Every DDL block sends its text through ExecuteDirectSQL on the DEFAULT data store, so the
 * statements run as written, with no translation by the data store helper.
 */
public final  class reorg extends GXProcedure
{
   /**
    * Read only by executeReorganization, which goes ahead only while it is 0, the field's default
    * value.
    */
   protected short ErrCode;
   /**
    * Row counts copied from cursors 0, 1 and 2 by tablesCount, and used only to print the counts.
    */
   protected int AppMenuOptionCount ;
   protected int UserAttCount ;
   protected int UserCount ;
   protected String scmdbuf ;
   protected String sSchemaVar ;
   protected String sTableName ;
   protected String sMySchemaName ;
   protected String sMyColumnName ;
   /**
    * Null flags copied from the paired flag arrays each time tableexist or ColumnExist reads a
    * row.
    */
   protected boolean ntablename ;
   protected boolean nschemaname ;
   protected boolean ncolumnname ;
   /**
    * Values of the last row read by a lookup; the checks decide from whether any row came back,
    * not from these values.
    */
   protected String tablename ;
   protected String schemaname ;
   protected String columnname ;
   /**
    * Data store built in initialize; its cursor numbers 0 to 4 are the positions in
    * reorg__default.getCursors.
    */
   protected IDataStoreProvider pr_default ;
   /**
    * One-element buffers handed to pr_default in initialize; reorg__default.getResults writes each
    * count into element 0, which tablesCount reads after execute.
    */
   protected int[] appMenuOptionCountOut ;
   protected int[] userAttCountOut ;
   protected int[] userCountOut ;
   /**
    * Buffers for cursor 3, the table lookup; getResults stores each row's TABLE_NAME and
    * TABLE_SCHEMA in element 0.
    */
   protected String[] tableNameOut ;
   protected boolean[] tableNameNull ;
   protected String[] schemaNameOut ;
   protected boolean[] schemaNameNull ;
   /**
    * Separate buffers for cursor 4, the column lookup, so a column lookup does not overwrite the
    * arrays the table lookup uses.
    */
   protected String[] tableNameOut2 ;
   protected boolean[] tableNameNull2 ;
   protected String[] schemaNameOut2 ;
   protected boolean[] schemaNameNull2 ;
   protected String[] columnNameOut ;
   protected boolean[] columnNameNull ;

   /**
    * Used by main with handle -1; builds its own ModelContext for this class.
    */
   public reorg( int remoteHandle )
   {
      super( remoteHandle, new ModelContext( reorg.class ), "" );
   }

   /**
    * Runs inside a caller-supplied context instead of a fresh one.
    */
   public reorg( int remoteHandle ,
                 ModelContext context )
   {
      super( remoteHandle, context, "");
   }

   /**
    * Takes the options -recordcount and -nocheck. Exits 0 when the run succeeded, 1 when a check
    * refused it or a block failed.
    */
   public static void main( String args[] )
   {
      // Options must be set before execute, because previousCheck and executeReorganization ask
      // GXReorganization for resume mode, the check setting and the record-count setting.
      GXReorganization.setOptions( args ) ;
      new reorg( -1 ).execute( ) ;
      System.exit( GXReorganization.succeeded( ) ? 0 : 1 ) ;
   }

   public void execute( )
   {
      execute_int( ) ;
   }

   /**
    * A false result from previousCheck skips every block and leaves its check error recorded in
    * GXReorganization.
    */
   private void execute_int( )
   {
      initialize();
      if ( previousCheck() )
      {
         executeReorganization();
      }
   }

   /**
    * Empty hook, called just before the blocks are registered.
    */
   private void FirstActions( )
   {
   }

   /**
    * Adds AppMnuOptResource, then sets AppMnuOptRelPrmPar to nvarchar(2048) NULL. If the ADD
    * throws, the ALTER COLUMN is not attempted and the SQLException propagates to the caller.
    */
   public void ReorganizeAppMenuOption( ) throws SQLException
   {
      String Cmd = " ALTER TABLE gam.[AppMenuOption] ADD [AppMnuOptResource]  nvarchar(2048) NULL  " ;
      ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
      Cmd = " ALTER TABLE gam.[AppMenuOption] ALTER COLUMN [AppMnuOptRelPrmPar]  nvarchar(2048) " ;
      Cmd = Cmd + "  NULL  " ;
      ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
   }

   /**
    * Adds the nullable UserAttToken column; in a checked run previousCheck has already refused to
    * go on if this column exists.
    */
   public void ReorganizeUserAtt( ) throws SQLException
   {
      String Cmd = " ALTER TABLE gam.[UserAtt] ADD [UserAttToken]  nchar(40) NULL  " ;
      ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
   }

   /**
    * Creates UserRepositoryProp with a four-column primary key. If the CREATE throws for any
    * reason, it tries to drop an object with that name, first as a table, then as a view, then as
    * a function, moving on only when the previous drop throws. A failure of all three drops is
    * swallowed. The CREATE is then retried once, and a second failure propagates as SQLException.
    */
   public void CreateUserRepositoryProp( ) throws SQLException
   {
      String createCmd ;
      // Declared outside the try so the catch block can reuse the same statement text for the
      // retry.
      createCmd = "";
      try
      {
         createCmd = " CREATE TABLE gam.[UserRepositoryProp] ([UserGUID]  nchar(40) NOT NULL , [RepId]  " ;
         createCmd = createCmd + "  int NOT NULL , [UserRepPropId]  nchar(60) NOT NULL , [UserRepPropToken]  nchar(40) " ;
         createCmd = createCmd + "  NOT NULL , [UserRepPropValue]  nvarchar(400) NULL , PRIMARY KEY([UserGUID], [RepId], " ;
         createCmd = createCmd + "  [UserRepPropId], [UserRepPropToken]))  " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",createCmd);
      }
      catch ( SQLException oEx )
      {
         /* Drop whatever object already holds the name, then retry the creation */
         try
         {
            String Cmd = " DROP TABLE gam.[UserRepositoryProp] " ;
            ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
         }
         catch ( SQLException oEx1 )
         {
            try
            {
               String Cmd = " DROP VIEW gam.[UserRepositoryProp] " ;
               ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
            }
            catch ( SQLException oEx2 )
            {
               try
               {
                  String Cmd = " DROP FUNCTION gam.[UserRepositoryProp] " ;
                  ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
               }
               catch ( SQLException oEx3 )
               {
               }
            }
         }
         // Retried whether or not any of the drops succeeded.
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",createCmd);
      }
   }

   /**
    * Same create, drop and retry sequence as CreateUserRepositoryProp, for SessionLog keyed by
    * RepId, SesToken and SesLogGuid.
    */
   public void CreateSessionLog( ) throws SQLException
   {
      String createCmd ;
      createCmd = "";
      try
      {
         createCmd = " CREATE TABLE gam.[SessionLog] ([RepId]  int NOT NULL , [SesToken]  nchar(120) NOT " ;
         createCmd = createCmd + "  NULL , [SesLogGuid]  nchar(40) NOT NULL , [SesLogDateTime]  datetime NOT NULL , " ;
         createCmd = createCmd + "  [SesLogType]  nchar(30) NOT NULL , [SesLogDetail]  NVARCHAR(MAX) NULL , PRIMARY " ;
         createCmd = createCmd + "  KEY([RepId], [SesToken], [SesLogGuid]))  " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",createCmd);
      }
      catch ( SQLException oEx )
      {
         try
         {
            String Cmd = " DROP TABLE gam.[SessionLog] " ;
            ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
         }
         catch ( SQLException oEx1 )
         {
            try
            {
               String Cmd = " DROP VIEW gam.[SessionLog] " ;
               ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
            }
            catch ( SQLException oEx2 )
            {
               try
               {
                  String Cmd = " DROP FUNCTION gam.[SessionLog] " ;
                  ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
               }
               catch ( SQLException oEx3 )
               {
               }
            }
         }
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",createCmd);
      }
   }

   /**
    * Same create, drop and retry sequence for LoginTmp, keyed by LoginTmpTokenState alone.
    */
   public void CreateLoginTmp( ) throws SQLException
   {
      String createCmd ;
      createCmd = "";
      try
      {
         createCmd = " CREATE TABLE gam.[LoginTmp] ([LoginTmpTokenState]  nchar(60) NOT NULL , [LoginTmpDateTime] " ;
         createCmd = createCmd + "   datetime NOT NULL , [LoginTmpData]  nvarchar(4000) NOT NULL , PRIMARY KEY([LoginTmpTokenState])) " ;
         createCmd = createCmd + "   " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",createCmd);
      }
      catch ( SQLException oEx )
      {
         try
         {
            String Cmd = " DROP TABLE gam.[LoginTmp] " ;
            ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
         }
         catch ( SQLException oEx1 )
         {
            try
            {
               String Cmd = " DROP VIEW gam.[LoginTmp] " ;
               ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
            }
            catch ( SQLException oEx2 )
            {
               try
               {
                  String Cmd = " DROP FUNCTION gam.[LoginTmp] " ;
                  ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
               }
               catch ( SQLException oEx3 )
               {
               }
            }
         }
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",createCmd);
      }
   }

   /**
    * Builds two nonclustered indexes on User. Any SQLException from a CREATE is handled by
    * dropping the index and creating it again. If that drop or the second create throws, the
    * exception propagates and the second index is not attempted.
    */
   public void ReorganizeUser( ) throws SQLException
   {
      try
      {
         String Cmd = " CREATE NONCLUSTERED INDEX [UEMAIL] ON gam.[User] ([UserEMail] ) " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
      }
      catch ( SQLException oEx )
      {
         /* The index already exists: recreate it */
         String Cmd = " DROP INDEX [UEMAIL] ON gam.[User] " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
         Cmd = " CREATE NONCLUSTERED INDEX [UEMAIL] ON gam.[User] ([UserEMail] ) " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
      }
      // Reached after the first index is built, whether directly or through the drop-and-recreate
      // path.
      try
      {
         String Cmd = " CREATE NONCLUSTERED INDEX [UACTIVATIONKEY] ON gam.[User] ([UserActKey] ) " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
      }
      catch ( SQLException oEx )
      {
         String Cmd = " DROP INDEX [UACTIVATIONKEY] ON gam.[User] " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
         Cmd = " CREATE NONCLUSTERED INDEX [UACTIVATIONKEY] ON gam.[User] ([UserActKey] ) " ;
         ExecuteDirectSQL.executeWithThrow(context, remoteHandle, "DEFAULT",Cmd);
      }
   }

   /**
    * Does nothing in resume mode. Each COUNT(*) cursor writes its single row into element 0 of its
    * buffer during execute, so the value is read before close. For example, 42 rows in
    * AppMenuOption make AppMenuOptionCount 42, which is printed under that table name.
    */
   private void tablesCount( )
   {
      if ( ! ( GXReorganization.isResumeMode( ) ) )
      {
         /* Using cursor P00012 */
         pr_default.execute(0);
         AppMenuOptionCount = appMenuOptionCountOut[0] ;
         pr_default.close(0);
         GXReorganization.printRecordCount("AppMenuOption", AppMenuOptionCount);
         /* Using cursor P00023 */
         pr_default.execute(1);
         UserAttCount = userAttCountOut[0] ;
         pr_default.close(1);
         GXReorganization.printRecordCount("UserAtt", UserAttCount);
         /* Using cursor P00034 */
         pr_default.execute(2);
         UserCount = userCountOut[0] ;
         pr_default.close(2);
         GXReorganization.printRecordCount("User", UserCount);
      }
   }

   /**
    * Sets a check error and returns false at the first problem found. The DBMS version test runs
    * only outside resume mode; a version below 9 refuses the run, with the literal 2005 as the
    * message argument. When mustRunCheck is false, the existence checks are skipped. Otherwise
    * every column or table the blocks will add is looked up in schema gam, and any one already
    * present stops the run before any DDL.
    */
   private boolean previousCheck( )
   {
      if ( ! ( GXReorganization.isResumeMode( ) ) )
      {
         if ( (GXutil.dbmsVersion( context, remoteHandle, "DEFAULT")<9) )
         {
            GXReorganization.setCheckError(localUtil.getMessages().getMessage("GXM_bad_DBMS_version", new Object[] {"2005"}));
            return false ;
         }
      }
      if ( ! ( GXReorganization.mustRunCheck( ) ) )
      {
         return true ;
      }
      // Schema name shared by every lookup below.
      sSchemaVar = "gam" ;
      if ( ColumnExist("AppMenuOption", sSchemaVar, "AppMnuOptResource") )
      {
         GXReorganization.setCheckError(localUtil.getMessages().getMessage("GXM_column_exist", new Object[] {"AppMnuOptResource", "AppMenuOption"}));
         return false ;
      }
      if ( ColumnExist("UserAtt", sSchemaVar, "UserAttToken") )
      {
         GXReorganization.setCheckError(localUtil.getMessages().getMessage("GXM_column_exist", new Object[] {"UserAttToken", "UserAtt"}));
         return false ;
      }
      if ( tableexist("UserRepositoryProp", sSchemaVar) )
      {
         GXReorganization.setCheckError(localUtil.getMessages().getMessage("GXM_table_exist", new Object[] {"UserRepositoryProp"}));
         return false ;
      }
      if ( tableexist("SessionLog", sSchemaVar) )
      {
         GXReorganization.setCheckError(localUtil.getMessages().getMessage("GXM_table_exist", new Object[] {"SessionLog"}));
         return false ;
      }
      if ( tableexist("LoginTmp", sSchemaVar) )
      {
         GXReorganization.setCheckError(localUtil.getMessages().getMessage("GXM_table_exist", new Object[] {"LoginTmp"}));
         return false ;
      }
      return true ;
   }

   /**
    * Queries INFORMATION_SCHEMA.TABLES through cursor 3 and returns true when at least one row
    * matches both name and schema, false when none do.
    */
   private boolean tableexist( String tableName ,
                               String schemaName )
   {
      boolean returntableexist = false;
      /* Using cursor P00045 */
      pr_default.execute(3, new Object[] {tableName, schemaName});
      // Loops until getStatus reports 101; readNext moves to the next row, refilling the buffers.
      while ( (pr_default.getStatus(3) != 101) )
      {
         tablename = tableNameOut[0] ;
         ntablename = tableNameNull[0] ;
         schemaname = schemaNameOut[0] ;
         nschemaname = schemaNameNull[0] ;
         returntableexist = true ;
         pr_default.readNext(3);
      }
      // Closes cursor 3 whether or not a row was found, before the next check runs it with new
      // parameters.
      pr_default.close(3);
      return returntableexist ;
   }

   /**
    * Same pattern as tableexist, on cursor 4 against INFORMATION_SCHEMA.COLUMNS, matching table,
    * schema and column. For example, ("UserAtt", "gam", "UserAttToken") returns true once that
    * column exists.
    */
   private boolean ColumnExist( String tableName ,
                                String schemaName ,
                                String columnName )
   {
      boolean returnColumnExist = false;
      /* Using cursor P00056 */
      pr_default.execute(4, new Object[] {tableName, schemaName, columnName});
      while ( (pr_default.getStatus(4) != 101) )
      {
         tablename = tableNameOut2[0] ;
         ntablename = tableNameNull2[0] ;
         schemaname = schemaNameOut2[0] ;
         nschemaname = schemaNameNull2[0] ;
         columnname = columnNameOut[0] ;
         ncolumnname = columnNameNull[0] ;
         returnColumnExist = true ;
         pr_default.readNext(4);
      }
      pr_default.close(4);
      return returnColumnExist ;
   }

   /**
    * Submits the six blocks in order under numbers 1 to 6. Each number and message matches the
    * slot set in setPrecedencetables and the case in submitReorg, so renumbering a block means
    * changing all three.
    */
   private void executeOnlyTablesReorganization( )
   {
      callSubmit("ReorganizeAppMenuOption", localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"AppMenuOption", ""}), 1, new Object[0]);
      callSubmit("ReorganizeUserAtt", localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"UserAtt", ""}), 2, new Object[0]);
      callSubmit("CreateUserRepositoryProp", localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"UserRepositoryProp", ""}), 3, new Object[0]);
      callSubmit("CreateSessionLog", localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"SessionLog", ""}), 4, new Object[0]);
      callSubmit("CreateLoginTmp", localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"LoginTmp", ""}), 5, new Object[0]);
      callSubmit("ReorganizeUser", localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"User", ""}), 6, new Object[0]);
   }

   /**
    * Empty; called between the table submissions and the start of the pool.
    */
   private void executeOnlyRisReorganization( )
   {
   }

   /**
    * ReorgSubmitThreadPool.startProcess is called only after every block has been submitted.
    */
   private void executeTablesReorganization( )
   {
      executeOnlyTablesReorganization();
      executeOnlyRisReorganization();
      ReorgSubmitThreadPool.startProcess();
   }

   /**
    * Must run before executeTablesReorganization, so each block's message slot and pool entry
    * exist when the blocks are submitted and started.
    */
   private void setPrecedence( )
   {
      setPrecedencetables();
      setPrecedenceris();
   }

   /**
    * Sets each block's initial message under its number and adds the block by name, in the same
    * order as the submissions.
    */
   private void setPrecedencetables( )
   {
      GXReorganization.addMsg(1, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"AppMenuOption", ""}));
      ReorgSubmitThreadPool.addBlock("ReorganizeAppMenuOption");
      GXReorganization.addMsg(2, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"UserAtt", ""}));
      ReorgSubmitThreadPool.addBlock("ReorganizeUserAtt");
      GXReorganization.addMsg(3, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"UserRepositoryProp", ""}));
      ReorgSubmitThreadPool.addBlock("CreateUserRepositoryProp");
      GXReorganization.addMsg(4, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"SessionLog", ""}));
      ReorgSubmitThreadPool.addBlock("CreateSessionLog");
      GXReorganization.addMsg(5, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"LoginTmp", ""}));
      ReorgSubmitThreadPool.addBlock("CreateLoginTmp");
      GXReorganization.addMsg(6, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"User", ""}));
      ReorgSubmitThreadPool.addBlock("ReorganizeUser");
   }

   private void setPrecedenceris( )
   {
   }

   /**
    * Counts are printed first; when GXReorganization.getRecordCount() is true the run stops there
    * and the schema is left untouched.
    */
   private void executeReorganization( )
   {
      if ( ErrCode == 0 )
      {
         tablesCount();
         if ( ! ( GXReorganization.getRecordCount( ) ) )
         {
            FirstActions();
            setPrecedence();
            executeTablesReorganization();
         }
      }
   }

   /**
    * Public entry that releases resources through cleanup.
    */
   public void UtilsCleanup( )
   {
      cleanup();
   }

   protected void cleanup( )
   {
      CloseOpenCursors();
   }

   /**
    * Empty; each lookup and count in this class closes its own cursor after reading.
    */
   protected void CloseOpenCursors( )
   {
   }

   /**
    * Runs one numbered block. Its message moves from STARTED to ENDED only when the block returns
    * normally; a thrown SQLException skips the ENDED message, and the disconnect runs either way. A
    * number outside 1 to 6 does nothing beyond creating the connection information.
    */
   public void submitReorg( int nThreadId ,
                            Object[] oParms ) throws SQLException
   {
      // Each case disconnects this in its finally block and swallows any exception from the
      // disconnect, so it cannot replace the block's own SQLException.
      UserInformation userInformation = Application.getConnectionManager( ).createUserInformation(Namespace.getNamespace( context.getNAME_SPACE()) );
      switch (nThreadId)
      {
         case 1 :
         {
            try
            {
               // Rebuilds slot 1's text from the same message key used in setPrecedencetables,
               // with " STARTED" appended; the same text with " ENDED" replaces it on success.
               GXReorganization.replaceMsg(1, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"AppMenuOption", ""})+" STARTED");
               ReorganizeAppMenuOption();
               GXReorganization.replaceMsg(1, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"AppMenuOption", ""})+" ENDED");
            }
            finally
            {
               try
               {
                  userInformation.disconnect();
               }
               catch (Exception e)
               {
               }
            }
            break;
         }
         case 2 :
         {
            try
            {
               GXReorganization.replaceMsg(2, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"UserAtt", ""})+" STARTED");
               ReorganizeUserAtt();
               GXReorganization.replaceMsg(2, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"UserAtt", ""})+" ENDED");
            }
            finally
            {
               try
               {
                  userInformation.disconnect();
               }
               catch (Exception e)
               {
               }
            }
            break;
         }
         case 3 :
         {
            try
            {
               GXReorganization.replaceMsg(3, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"UserRepositoryProp", ""})+" STARTED");
               CreateUserRepositoryProp();
               GXReorganization.replaceMsg(3, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"UserRepositoryProp", ""})+" ENDED");
            }
            finally
            {
               try
               {
                  userInformation.disconnect();
               }
               catch (Exception e)
               {
               }
            }
            break;
         }
         case 4 :
         {
            try
            {
               GXReorganization.replaceMsg(4, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"SessionLog", ""})+" STARTED");
               CreateSessionLog();
               GXReorganization.replaceMsg(4, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"SessionLog", ""})+" ENDED");
            }
            finally
            {
               try
               {
                  userInformation.disconnect();
               }
               catch (Exception e)
               {
               }
            }
            break;
         }
         case 5 :
         {
            try
            {
               GXReorganization.replaceMsg(5, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"LoginTmp", ""})+" STARTED");
               CreateLoginTmp();
               GXReorganization.replaceMsg(5, localUtil.getMessages().getMessage("GXM_filecrea", new Object[] {"LoginTmp", ""})+" ENDED");
            }
            finally
            {
               try
               {
                  userInformation.disconnect();
               }
               catch (Exception e)
               {
               }
            }
            break;
         }
         case 6 :
         {
            try
            {
               GXReorganization.replaceMsg(6, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"User", ""})+" STARTED");
               ReorganizeUser();
               GXReorganization.replaceMsg(6, localUtil.getMessages().getMessage("GXM_fileupdate", new Object[] {"User", ""})+" ENDED");
            }
            finally
            {
               try
               {
                  userInformation.disconnect();
               }
               catch (Exception e)
               {
               }
            }
            break;
         }
      }
   }

   /**
    * Builds the one-element buffers and the data store. The inner arrays given to
    * DataStoreProvider follow cursor numbers 0 to 4, and the buffers within each follow the column
    * order getResults writes, so cursor 4 receives table, schema and column in that order.
    */
   public void initialize( )
   {
      scmdbuf = "";
      appMenuOptionCountOut = new int[1] ;
      userAttCountOut = new int[1] ;
      userCountOut = new int[1] ;
      sSchemaVar = "" ;
      sTableName = "" ;
      sMySchemaName = "" ;
      tablename = "" ;
      ntablename = false ;
      schemaname = "" ;
      nschemaname = false ;
      tableNameOut = new String[] {""} ;
      tableNameNull = new boolean[] {false} ;
      schemaNameOut = new String[] {""} ;
      schemaNameNull = new boolean[] {false} ;
      sMyColumnName = "" ;
      columnname = "" ;
      ncolumnname = false ;
      tableNameOut2 = new String[] {""} ;
      tableNameNull2 = new boolean[] {false} ;
      schemaNameOut2 = new String[] {""} ;
      schemaNameNull2 = new boolean[] {false} ;
      columnNameOut = new String[] {""} ;
      columnNameNull = new boolean[] {false} ;
      pr_default = new DataStoreProvider(context, remoteHandle, new reorg__default(),
         new Object[] {
             new Object[] {appMenuOptionCountOut}
            ,new Object[] {userAttCountOut}
            ,new Object[] {userCountOut}
            ,new Object[] {tableNameOut, schemaNameOut}
            ,new Object[] {tableNameOut2, schemaNameOut2, columnNameOut}
         }
      );
   }

}
