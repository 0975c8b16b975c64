/*
 * Wraps the adapter held by a DelegateTypeAdapter. b forwards its arguments to that adapter
 * unchanged. a takes the adapter's result and throws j_2 unless the result is null or an instance
 * of type.
 */
package cosplay.ai.json;

import java.io.IOException;

import jsonstream.JsonInput;
import jsonstream.JsonOutput;

public final class ClassCheckingTypeAdapter extends com.renvivel.thirdparty.com.google.gson.u_2 {
    public final DelegateTypeAdapter delegate;
    public final Class type;

    public ClassCheckingTypeAdapter(DelegateTypeAdapter delegateTypeAdapter, Class cls) {
        this.delegate = delegateTypeAdapter;
        this.type = cls;
    }

    @Override // com.renvivel.thirdparty.com.google.gson.u_2
    public final void b(JsonOutput jsonOutput, Object obj) throws IOException {
        this.delegate.typeAdapter.b(jsonOutput, obj);
    }

    @Override // com.renvivel.thirdparty.com.google.gson.u_2
    public final Object a(JsonInput jsonInput) throws com.renvivel.thirdparty.com.google.gson.stream.e_2 {
        Object result = this.delegate.typeAdapter.a(jsonInput);
        // Null passes through unchecked; e.g. with type String.class, an Integer result throws
        // with both class names in the message.
        if (result != null) {
            Class cls = this.type;
            if (!cls.isInstance(result)) {
                throw new com.renvivel.thirdparty.com.google.gson.j_2("Expected a " + cls.getName() + " but was " + result.getClass().getName());
            }
        }
        return result;
    }
}
