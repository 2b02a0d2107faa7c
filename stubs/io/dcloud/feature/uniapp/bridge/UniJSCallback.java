// Stand-in for the uni-app SDK's callback that carries a module's answer back to JS.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
