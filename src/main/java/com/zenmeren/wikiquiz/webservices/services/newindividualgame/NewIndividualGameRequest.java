package com.zenmeren.wikiquiz.webservices.services.newindividualgame;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Clase que contiene la información para la petición de un nueva partida individual
 */
public class NewIndividualGameRequest extends BaseRequest {

	/**
	 * Constructor para pedir una nueva partida individual sin indicar categoría
	 */
	public NewIndividualGameRequest(String worldToken) {
		// Long.MIN_VALUE is the marker for "no category". It makes the main constructor leave out
		// category_id.
		this(worldToken, Long.MIN_VALUE);
	}

	/**
	 * Constructor para pedir una nueva partida individual; la categoría solo se envía si no es Long.MIN_VALUE
	 */
	public NewIndividualGameRequest(String worldToken, long categoryId) {
		setId("NEW_INDIVIDUAL");
		setMethod("POST");
		setUrl(ServiceResources.Path.NEW_INDIVIDUAL);
		setCacheable(false);
		addJSONContent("world_token", worldToken);
		// Only a categoryId other than Long.MIN_VALUE is sent. Any other value, including 0, is
		// sent as is.
		if (categoryId != Long.MIN_VALUE) addJSONContent("category_id", categoryId);
	}
}
