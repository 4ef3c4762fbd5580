// Stand-in for the Duoku SDK's China Unicom pay data.
package com.duoku.platform.single.item;

public class DKCMGBData {
}
