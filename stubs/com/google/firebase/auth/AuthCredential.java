// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication, not served by the registry).
// Only the e-mail/password kind exists here (made by EmailAuthProvider.getCredential).
package com.google.firebase.auth;

public class AuthCredential {
    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
