package com.zenmeren.wikiquiz.webservices.services.email_validation;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena la respuesta del servicio de email validation.
 */
public class EmailValidationResponse extends BaseResponse {}
