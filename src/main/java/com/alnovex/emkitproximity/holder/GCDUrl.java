/*
 * Serializable holder for one string value, exposed as a public field and through accessors.
 */
package com.alnovex.emkitproximity.holder;

import java.io.Serializable;

public class GCDUrl implements Serializable
{
    public String gcdurl;

    public String getGcdurl()
    {
        return gcdurl;
    }

    public void setGcdurl(String gcdurl)
    {
        this.gcdurl = gcdurl;
    }
}
