// Stand-in for the Open Measurement (OM) SDK, which no package registry serves: only the members
// that ConnatixPlayerSDK calls, so that the library builds and its OM session can run in tests.
package com.iab.omid.library.connatix.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
