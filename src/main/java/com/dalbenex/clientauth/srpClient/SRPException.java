package com.dalbenex.clientauth.srpClient;

/*
 * If there is a protocol error, this is thrown. e.g. server_challenge provided by the server violates the protocol spec.
 */
class SRPException extends RuntimeException {

    /**
     * The only public constructor; the other two can only be used inside this package.
     */
    public SRPException() {
    }

    SRPException(String s) {
        super(s);
    }

    SRPException(Throwable throwable) {
        super(throwable);
    }
}
