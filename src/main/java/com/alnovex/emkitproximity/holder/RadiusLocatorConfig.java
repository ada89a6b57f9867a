/*
 * Carries one integer mode, reachable through the public field or accessors.
 */
package com.alnovex.emkitproximity.holder;

public class RadiusLocatorConfig
{
    public int mode;


    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }
}
