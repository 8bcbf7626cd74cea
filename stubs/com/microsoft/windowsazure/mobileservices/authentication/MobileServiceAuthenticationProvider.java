/* Stand-in for the Azure Mobile Apps client library (see MobileServiceClient): the sign-in providers the app names. */
package com.microsoft.windowsazure.mobileservices.authentication;

public enum MobileServiceAuthenticationProvider {
    WindowsAzureActiveDirectory
}
