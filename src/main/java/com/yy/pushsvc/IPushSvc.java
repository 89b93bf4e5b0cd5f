/*
 * Defines the cross-process Binder contract between apps and the push service: one call returns a
 * version, two register or deregister an app ID, and two acknowledge a message ID. Stub is the
 * service-side base class that decodes incoming parcels and dispatches to the abstract methods.
 * Proxy is the client-side implementation that encodes arguments and sends them through the remote
 * binder. Both sides must agree on the descriptor, the transaction codes, and the order and type
 * of each argument: an int for app IDs and a long for message IDs.
 */
package com.yy.pushsvc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushSvc extends IInterface {
	public int getVersion() throws RemoteException;
	public void appRegister(int appID) throws RemoteException;
	public void appDeregister(int appID) throws RemoteException;
	public void msgReceived(long msgId) throws RemoteException;
	public void msgOpened(long msgId) throws RemoteException;

	public static abstract class Stub extends Binder implements IPushSvc {
	    /**
	     * Interface token that every Proxy call writes and enforceInterface checks in onTransact,
	     * and the key asInterface uses to find an implementation in the same process.
	     */
	    private static final String DESCRIPTOR = "com.yy.pushsvc.IPushSvc";
	    /**
	     * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, and Proxy and Stub must share
	     * this numbering, so renumbering breaks callers built with different values.
	     */
	    static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 0);
	    static final int TRANSACTION_appRegister = (IBinder.FIRST_CALL_TRANSACTION + 1);
	    static final int TRANSACTION_appDeregister = (IBinder.FIRST_CALL_TRANSACTION + 2);
	    static final int TRANSACTION_msgReceived = (IBinder.FIRST_CALL_TRANSACTION + 3);
	    static final int TRANSACTION_msgOpened = (IBinder.FIRST_CALL_TRANSACTION + 4);

	    /**
	     * Cast an IBinder object into an IPushSvc interface, generating
	     * a proxy if needed.
	     */
		public static IPushSvc asInterface(IBinder obj) {
	        if ((obj == null)) {
	            return null;
	        }
	        // When the binder lives in this process, queryLocalInterface returns the Stub itself
	        // and calls skip parceling, and otherwise a Proxy wraps the remote binder.
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	        if (((iin != null) && (iin instanceof IPushSvc)))
			    return ((IPushSvc) iin);
	        return new Proxy(obj);
	    }

	    public Stub() {
	        // Registers this object under the descriptor so that asInterface can find it for
	        // in-process callers.
	        this.attachInterface(this, DESCRIPTOR);
	    }

	    public IBinder asBinder() {
	        return this;
	    }

	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        switch (code) {
	            // Answers the standard descriptor query without checking an interface token.
	            case INTERFACE_TRANSACTION: {
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }
	            case TRANSACTION_getVersion: {
	                // Rejects a parcel whose token is not this descriptor before any argument is
	                // read.
	                data.enforceInterface(DESCRIPTOR);
	                int _result = this.getVersion();
	                // writeNoException must come before the result, because Proxy reads the reply
	                // with readException first and readInt second.
	                reply.writeNoException();
	                reply.writeInt(_result);
	                return true;
	            }
	            case TRANSACTION_appRegister: {
	                data.enforceInterface(DESCRIPTOR);
	                int _arg0;
	                _arg0 = data.readInt();
	                this.appRegister(_arg0);
	                reply.writeNoException();
	                return true;
	            }
	            case TRANSACTION_appDeregister: {
	                data.enforceInterface(DESCRIPTOR);
	                int _arg0;
	                _arg0 = data.readInt();
	                this.appDeregister(_arg0);
	                reply.writeNoException();
	                return true;
	            }
	            
	            case TRANSACTION_msgReceived: {
	                data.enforceInterface(DESCRIPTOR);
	                long arg0;
	                arg0 = data.readLong();
	                this.msgReceived(arg0);
	                reply.writeNoException();
	                return true;
	            }
	            
	            case TRANSACTION_msgOpened: {
	                data.enforceInterface(DESCRIPTOR);
	                long arg0;
	                arg0 = data.readLong();
	                this.msgOpened(arg0);
	                reply.writeNoException();
	                return true;
	            }
	        }
	        // Unknown codes fall through to the default Binder handling.
	        return super.onTransact(code, data, reply, flags);
	    }

		static class Proxy implements IPushSvc {
			Proxy(IBinder remote) {
		        mRemote = remote;
		    }

		    public IBinder asBinder() {
		        return mRemote;
		    }

		    public String getInterfaceDescriptor() {
		        return Stub.DESCRIPTOR;
		    }

		    public int getVersion() throws RemoteException {
		        Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        int _result;
		        try {
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
		            // readException rethrows an exception that the service wrote into the reply,
		            // so _result is read only after a successful call.
		            _reply.readException();
		            _result = _reply.readInt();
		        } finally {
		            _reply.recycle();
		            _data.recycle();
		        }
		        return _result;
		    }

		    public void appRegister(int appID) throws RemoteException {
		    	Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        try {
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            // The app ID is the only argument, and onTransact reads it back with readInt.
		            _data.writeInt(appID);
		            mRemote.transact(Stub.TRANSACTION_appRegister, _data, _reply, 0);
		            _reply.readException();
		        } finally {
		            _reply.recycle();
		            _data.recycle();
		        }
			}
			
			public void appDeregister(int appID) throws RemoteException {
				Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        try {
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            _data.writeInt(appID);
		            mRemote.transact(Stub.TRANSACTION_appDeregister, _data, _reply, 0);
		            _reply.readException();
		        } finally {
		            _reply.recycle();
		            _data.recycle();
		        }

			}
			

			public void msgReceived(long msgId) throws RemoteException {
				Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        try {
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            // Message IDs travel as a long, so the service side must read them with
		            // readLong.
		            _data.writeLong(msgId);
		            mRemote.transact(Stub.TRANSACTION_msgReceived, _data, _reply, 0);
		            _reply.readException();
		        } finally {
		            _reply.recycle();
		            _data.recycle();
		        }
			}

			public void msgOpened(long msgId) throws RemoteException {
				Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        try {
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            _data.writeLong(msgId);
		            mRemote.transact(Stub.TRANSACTION_msgOpened, _data, _reply, 0);
		            _reply.readException();
		        } finally {
		            _reply.recycle();
		            _data.recycle();
		        }
			}
			

		    private IBinder mRemote;
		}
	}
}
