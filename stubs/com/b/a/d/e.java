// Stand-in for the xUtils-like download state (com.b.a.d.e); ordinal 5 (SUCCESS) is what the download table stores for a finished part.
package com.b.a.d;

public enum e {
    WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
}
