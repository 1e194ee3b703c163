// Stand-in for the JSON library's parser (called under its obfuscated names): hands on to Gson, naming fields by the c annotation.
package com.google.b;

import com.google.b.a.c;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

public class e {

    private final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    // The annotation's name when present, else the field's own.
                    c name = field.getAnnotation(c.class);
                    return name != null ? name.a() : field.getName();
                }
            })
            .create();

    // Parses the JSON into an object of the given class.
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
