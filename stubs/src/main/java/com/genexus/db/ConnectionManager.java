// Replacement for the runtime that reorg imports (not served by any registry here), written from
// its callers in this project.
package com.genexus.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out handles, each with a UserInformation of its own.
 */
public final class ConnectionManager
{
   private final AtomicInteger lastHandle = new AtomicInteger( ) ;
   private final Map<Integer, UserInformation> users = new ConcurrentHashMap<>( ) ;

   public UserInformation createUserInformation( Namespace namespace )
   {
      UserInformation user = new UserInformation( lastHandle.incrementAndGet( ), namespace ) ;
      users.put( user.getHandle( ), user ) ;
      return user ;
   }

   public UserInformation getUserInformation( int handle )
   {
      return users.get( handle ) ;
   }
}
