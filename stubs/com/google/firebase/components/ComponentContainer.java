// Stands in for Firebase's ComponentContainer (com.google.firebase:firebase-components, part of the
// Firebase set-up that the remote-config replacement needs no more of). Nothing is read from it.
package com.google.firebase.components;

public interface ComponentContainer {
}
