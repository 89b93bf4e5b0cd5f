/*
 * Defines request messages for the push protocol as Marshallable subclasses, each tagged by a
 * numeric type through setType in its constructor. Each marshall override pushes its fields onto
 * the base buffer before calling super.marshall. Each unmarshall override lets the base parse
 * first, then pops the fields in the order they were pushed.
 */
package com.yy.pushsvc;

import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PushMsgSender {
	public PushService mContext;
	
	public PushMsgSender(PushService context) {
		mContext = context;
	}
	
	public void login( byte[] account, byte[] passwd){
		 PushLogin login = new PushLogin(account, passwd);
		 Log.i("Push","PushMsgSender login");
	}
	
	public static class PushLogin extends Marshallable {
		byte[] mAccount = null;
		byte[] mPasswd = null;
		
		PushLogin(byte[] account, byte[] passwd){
			// Type 0 tags the login request.
			setType( 0 );
			mAccount = account;
			mPasswd = passwd;
		}
	
		@Override
		public byte[] marshall(){
			pushBytes( mAccount );
			pushBytes( mPasswd );
			
			return super.marshall();
		}

		@Override
		public void unmarshall(byte[] bytes){
		}
	}
	
	public static class APPing extends Marshallable{
		APPing(){
			setType( 2 );
		}
	}
	
	public static class FetchPushMsg extends Marshallable{
		private int maxMsgLimit = 0;
		
		public FetchPushMsg(int max){
			setType( 8 );
			maxMsgLimit = max;
		}
		
		@Override
		public byte[] marshall(){
			pushInt(maxMsgLimit);
			
			return super.marshall();
		}
		
		@Override
		public void unmarshall(byte[] bytes){
			super.unmarshall(bytes);
			maxMsgLimit = popInt();
		}
	}

	public static class FetchPushMsgAck extends Marshallable{
		private Set<Long> idSet = new HashSet<Long>();
		
		FetchPushMsgAck(){
			setType( 10 );
		}
		
		public void addKey(Long id){
			// Duplicate ids collapse here, so each id is sent once.
			idSet.add(id);
		}
		
		@Override
		public byte[] marshall(){
			// The count goes first so that unmarshall knows how many 64-bit ids follow; set
			// iteration order does not matter because the receiver reads them back into a set.
			pushInt(idSet.size());
			
			Iterator<Long> it = idSet.iterator();
			while(it.hasNext()){
				pushInt64(it.next());
			}
			
			return super.marshall();
		}
		
		@Override
		public void unmarshall(byte[] bytes){
			super.unmarshall(bytes);
			// Cleared so that ids from an earlier parse are not mixed in.
			idSet.clear();
			
			int size = popInt();
			for(int i = 0; i < size; ++i){
				idSet.add(popInt64());
			}
		}
	}
}
