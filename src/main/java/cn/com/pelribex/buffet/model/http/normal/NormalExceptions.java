/*
 * Groups four static nested exception types that differ only by type, each a StopRetryException
 * built from a message. Callers can catch one specific case, or all of them through the shared
 * base.
 */
package cn.com.pelribex.buffet.model.http.normal;

import cn.com.pelribex.buffet.model.http.exceptions.StopRetryException;

public class NormalExceptions {
    public static class PosErrorException extends StopRetryException {

        public PosErrorException(String message) {
            super(message);
        }
    }

    public static class SettledException extends StopRetryException {

        public SettledException(String message) {
            super(message);
        }
    }

    public static class ClosedException extends StopRetryException {

        public ClosedException(String message) {
            super(message);
        }
    }

    public static class UnavailablePaymentException extends StopRetryException {

        public UnavailablePaymentException(String message) {
            super(message);
        }
    }
}
