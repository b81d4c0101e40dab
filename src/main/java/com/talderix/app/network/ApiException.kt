/*
 * Exception for backend errors that keeps the HTTP status, error code and raw body.
 */
package com.talderix.app.network

class ApiException(
    val httpCode: Int,
    val errorCode: String,
    val responseBody: String,
) : Exception("API error $httpCode: $errorCode")
