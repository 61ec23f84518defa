// Stand-in for the Tencent live SDK's player constants (native renderer, not loadable here).
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFit
    }

    public enum V2TXLiveRotation {
        V2TXLiveRotation0
    }
}
