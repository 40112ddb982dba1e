// Stand-in for the old AdMob banner SDK's AdRequest, which no registry serves: a request carries nothing.
package com.google.ads;

public class AdRequest {
}
