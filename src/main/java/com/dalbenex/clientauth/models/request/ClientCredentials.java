package com.dalbenex.clientauth.models.request;

/**
 * Body of the client verification request; sent empty, the proof travels in the header.
 */
public class ClientCredentials {
}
