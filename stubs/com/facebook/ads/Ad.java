// Stand-in for Meta Audience Network's Ad, an ad service's SDK that no registry here serves.
package com.facebook.ads;

public interface Ad {
}
