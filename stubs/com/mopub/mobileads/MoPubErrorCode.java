// Stand-in for the MoPub SDK's error codes (ads can't be had here): the blank ads never fail.
package com.mopub.mobileads;

/**
 * This stub has no constants, unlike MoPub's real enum.
 */
public enum MoPubErrorCode {
}
