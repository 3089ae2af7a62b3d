package com.zenmeren.wikiquiz.webservices.services.categories;

import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena las categorias devueltas por el servicio de categorias (y por el de info de categorias)
 * junto con el JSON de "result" tal como llego.
 */
public class CategoriesResponse extends BaseResponse {

	/**
	 * Null until a parser sets it, so callers must check before iterating.
	 */
	private List<QuestionCategory> questionCategories;
	private String responseHttp;

	public List<QuestionCategory> getQuestionCategories() {
		return questionCategories;
	}

	public void setQuestionCategories(List<QuestionCategory> questionCategories) {
		this.questionCategories = questionCategories;
	}

	/**
	 * Stores the "result" JSON text exactly as received, without parsing it.
	 */
	public void setResponseHttp(String responseHttp) {
		this.responseHttp = responseHttp;
	}
}
