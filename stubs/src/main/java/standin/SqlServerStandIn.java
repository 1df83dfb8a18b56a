// SQL Server stand-in: a JDBC driver for "jdbc:sqlserver-standin:<h2 database path>[;version=N]"
// that runs an H2 database in its SQL Server mode. It passes every statement on unchanged but two
// forms H2 rejects, and reports the SQL Server major version it stands for (16, or N).
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public final class SqlServerStandIn implements Driver
{
   private static final String PREFIX = "jdbc:sqlserver-standin:" ;

   static
   {
      try
      {
         DriverManager.registerDriver( new SqlServerStandIn( ) ) ;
      }
      catch ( SQLException e )
      {
         throw new ExceptionInInitializerError( e ) ;
      }
   }

   public boolean acceptsURL( String url )
   {
      return url.startsWith( PREFIX ) ;
   }

   public Connection connect( String url ,
                              Properties info ) throws SQLException
   {
      if ( ! acceptsURL( url ) )
      {
         return null ;
      }
      String path = url.substring( PREFIX.length( ) ) ;
      int version = 16 ;
      int at = path.indexOf( ";version=" ) ;
      if ( at >= 0 )
      {
         version = Integer.parseInt( path.substring( at + ";version=".length( ) ) ) ;
         path = path.substring( 0, at ) ;
      }
      Connection h2 = DriverManager.getConnection( "jdbc:h2:" + path + ";MODE=MSSQLServer;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", info ) ;
      return wrap( Connection.class, h2, version ) ;
   }

   /**
    * A proxy that translates the SQL handed to execute, addBatch and prepare methods, wraps the
    * statements and metadata it returns, and answers getDatabaseMajorVersion with the version.
    */
   private static <T> T wrap( Class<T> type ,
                              Object target ,
                              int version )
   {
      return type.cast( Proxy.newProxyInstance( type.getClassLoader( ), new Class<?>[] {type}, ( proxy, method, args ) ->
      {
         String name = method.getName( ) ;
         if ( name.equals( "getDatabaseMajorVersion" ) )
         {
            return version ;
         }
         if ( args != null && args.length > 0 && args[0] instanceof String && name.matches( "execute.*|addBatch|prepare.*" ) )
         {
            args[0] = translate( (String) args[0] ) ;
         }
         Object result ;
         try
         {
            result = method.invoke( target, args ) ;
         }
         catch ( InvocationTargetException e )
         {
            throw e.getCause( ) ;
         }
         if ( method.getReturnType( ) == Statement.class || method.getReturnType( ) == DatabaseMetaData.class )
         {
            return wrap( method.getReturnType( ), result, version ) ;
         }
         return result ;
      } ) ) ;
   }

   /**
    * CREATE NONCLUSTERED INDEX runs as CREATE INDEX, and DROP INDEX [i] ON s.[t] as DROP INDEX s.[i].
    */
   private static String translate( String sql )
   {
      return sql.replaceFirst( "(?i)^\\s*CREATE\\s+NONCLUSTERED\\s+INDEX\\b", "CREATE INDEX" )
                .replaceFirst( "(?is)^\\s*DROP\\s+INDEX\\s+(\\S+)\\s+ON\\s+([^.\\s]+)\\.\\S+\\s*$", "DROP INDEX $2.$1" ) ;
   }

   public DriverPropertyInfo[] getPropertyInfo( String url ,
                                                Properties info )
   {
      return new DriverPropertyInfo[0] ;
   }

   public int getMajorVersion( )
   {
      return 1 ;
   }

   public int getMinorVersion( )
   {
      return 0 ;
   }

   public boolean jdbcCompliant( )
   {
      return false ;
   }

   public Logger getParentLogger( )
   {
      return Logger.getLogger( "standin" ) ;
   }
}
