/*
 * One death inside a session: its message, dimension and block coordinates.
 */
package com.bratedex.storage;

public class DeathRecord {
    public long at;
    public String message;
    public String dimensionId;
    public int x;
    public int y;
    public int z;
}
