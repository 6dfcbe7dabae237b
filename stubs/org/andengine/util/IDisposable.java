package org.andengine.util;

/**
 * Stand-in for AndEngine's disposable contract: only the error a second dispose raises.
 */
public interface IDisposable {

    class AlreadyDisposedException extends RuntimeException {
        public AlreadyDisposedException() {
            super("Already disposed");
        }
    }
}
