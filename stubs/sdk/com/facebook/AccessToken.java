// Stand-in for Facebook's AccessToken (sign-in service): only the type is used.
package com.facebook;

public class AccessToken {
}
