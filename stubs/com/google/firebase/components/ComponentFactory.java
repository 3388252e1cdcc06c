// Stands in for Firebase's ComponentFactory (com.google.firebase:firebase-components): builds one
// Firebase component from the container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
