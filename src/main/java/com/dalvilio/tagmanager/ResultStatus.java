/*
 * Holds a success flag and a message that the constructor sets. They are read back only through
 * the two getters.
 */
package com.dalvilio.tagmanager;

public final class ResultStatus
{
    private String message;
    private boolean success;
    
    public ResultStatus(final boolean success, final String message) {
        super();
        this.success = success;
        this.message = message;
    }
    
    public final String getMessage() {
        return this.message;
    }
    
    public final boolean getSuccess() {
        return this.success;
    }
}
