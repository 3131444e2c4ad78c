// Stand-in for Facebook Audience Network's ad error (ad service, not rebuilt): it carries nothing.
package com.facebook.ads;

public class AdError {
}
