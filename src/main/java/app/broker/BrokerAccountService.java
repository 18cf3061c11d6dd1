/*
 * Declares a Binder interface with one call that sends a Bundle to another process and gets a
 * Bundle back. The stub's asInterface hands back the local object when the binder lives in this
 * process, and otherwise wraps the binder in a proxy. The proxy writes the Bundle into a Parcel,
 * runs the transaction and reads the reply. If the remote side does not handle the transaction and
 * a default implementation is set, the proxy hands the call to that instead.
 */
package app.broker;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BrokerAccountService extends IInterface {
  Bundle invokeBroker(final Bundle bundle) throws RemoteException;

  abstract class BrokerAccountStub extends Binder implements BrokerAccountService{
      public static BrokerAccountService asInterface(IBinder iBinder) {
          if (iBinder == null) {
            return null;
          }
          // A non-null result appears only when the binder was created in this process under this
          // descriptor, which must match the token the proxy writes.
          IInterface iIn = iBinder.queryLocalInterface("com.microsoft.aad.adal.IBrokerAccountService");
          if (iIn == null || !(iIn instanceof BrokerAccountService)) {
            return new BrokerAccountProxy(iBinder);
          }
          return (BrokerAccountService) iIn;
      }

      public static BrokerAccountService getDefaultImpl() {
        return BrokerAccountStub.BrokerAccountProxy.defaultImpl;
      }

      private static class BrokerAccountProxy implements BrokerAccountService {
        /**
         * Fallback for invokeBroker when transact returns false; while it is null, the reply
         * parcel is read as usual.
         */
        public static BrokerAccountService defaultImpl;
        private IBinder remote;

        BrokerAccountProxy(IBinder iBinder) {
          this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
          return this.remote;
        }

        @Override
        public Bundle invokeBroker(final Bundle bundle) throws RemoteException {
          Parcel parcel = Parcel.obtain();
          Parcel parcel2 = Parcel.obtain();
          try {
            parcel.writeInterfaceToken("com.microsoft.aad.adal.IBrokerAccountService");
            // A leading int tells the receiver whether a Bundle follows: 1 then its contents, or 0
            // for null.
            if (bundle != null) {
              parcel.writeInt(1);
              bundle.writeToParcel(parcel, 0);
            }
            else {
              parcel.writeInt(0);
            }
            // Code 5 must match the code the receiving side assigns to this call; transact returns
            // false when that code is not handled.
            if (!this.remote.transact(5, parcel, parcel2, 0) && BrokerAccountService.BrokerAccountStub.getDefaultImpl() != null) {
              return BrokerAccountService.BrokerAccountStub.getDefaultImpl().invokeBroker(bundle);
            }
            // Rethrows any exception the remote wrote into the reply, before any result is read.
            parcel2.readException();
            Bundle bundle2;
            if (parcel2.readInt() != 0) {
              bundle2 = Bundle.CREATOR.createFromParcel(parcel2);
            }
            else {
              bundle2 = null;
            }
            return bundle2;
          }
          finally {
            // Both pooled parcels go back to the pool on every exit path, including the fallback
            // return and exceptions.
            parcel2.recycle();
            parcel.recycle();
          }
        }
      }
  }
}
