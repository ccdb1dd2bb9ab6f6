/*
 * Configures the Guice bindings of the SmartScreen language runtime on top of the Xbase defaults.
 * The inherited configure loads a properties file and then hands over to the Xbase module base,
 * which reflectively calls each method here by its prefix: bindX methods map a type to the
 * returned class, provideX methods supply providers, and configureX methods receive the Binder
 * directly. A subclass can therefore replace a single binding by overriding the matching method.
 */
package de.dalrivex.screen.smartscreen;

import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.name.Names;

import de.dalrivex.screen.smartscreen.formatting2.SmartScreenFormatter;
import de.dalrivex.screen.smartscreen.jvmmodel.SmartScreenJvmModelInferrer;
import de.dalrivex.screen.smartscreen.parser.antlr.SmartScreenAntlrTokenFileProvider;
import de.dalrivex.screen.smartscreen.parser.antlr.SmartScreenParser;
import de.dalrivex.screen.smartscreen.parser.antlr.internal.InternalSmartScreenLexer;
import de.dalrivex.screen.smartscreen.scoping.SmartScreenScopeProvider;
import de.dalrivex.screen.smartscreen.serializer.SmartScreenSemanticSequencer;
import de.dalrivex.screen.smartscreen.serializer.SmartScreenSyntacticSequencer;
import de.dalrivex.screen.smartscreen.services.SmartScreenGrammarAccess;
import de.dalrivex.screen.smartscreen.validation.SmartScreenValidator;

import java.util.Properties;

import org.eclipse.xtext.IGrammarAccess;
import org.eclipse.xtext.common.types.xtext.TypesAwareDefaultGlobalScopeProvider;
import org.eclipse.xtext.formatting2.FormatterPreferenceValuesProvider;
import org.eclipse.xtext.formatting2.FormatterPreferences;
import org.eclipse.xtext.formatting2.IFormatter2;
import org.eclipse.xtext.naming.IQualifiedNameProvider;
import org.eclipse.xtext.parser.IParser;
import org.eclipse.xtext.parser.ITokenToStringConverter;
import org.eclipse.xtext.parser.antlr.AntlrTokenDefProvider;
import org.eclipse.xtext.parser.antlr.AntlrTokenToStringConverter;
import org.eclipse.xtext.parser.antlr.IAntlrTokenFileProvider;
import org.eclipse.xtext.parser.antlr.ITokenDefProvider;
import org.eclipse.xtext.parser.antlr.IUnorderedGroupHelper;
import org.eclipse.xtext.parser.antlr.Lexer;
import org.eclipse.xtext.parser.antlr.LexerProvider;
import org.eclipse.xtext.parser.antlr.UnorderedGroupHelper;
import org.eclipse.xtext.preferences.IPreferenceValuesProvider;
import org.eclipse.xtext.resource.ILocationInFileProvider;
import org.eclipse.xtext.scoping.IGlobalScopeProvider;
import org.eclipse.xtext.scoping.IScopeProvider;
import org.eclipse.xtext.scoping.IgnoreCaseLinking;
import org.eclipse.xtext.serializer.ISerializer;
import org.eclipse.xtext.serializer.impl.Serializer;
import org.eclipse.xtext.serializer.sequencer.ISemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ISyntacticSequencer;
import org.eclipse.xtext.service.SingletonBinding;
import org.eclipse.xtext.validation.IResourceValidator;
import org.eclipse.xtext.xbase.DefaultXbaseRuntimeModule;
import org.eclipse.xtext.xbase.annotations.validation.DerivedStateAwareResourceValidator;
import org.eclipse.xtext.xbase.jvmmodel.IJvmModelInferrer;
import org.eclipse.xtext.xbase.jvmmodel.JvmLocationInFileProvider;
import org.eclipse.xtext.xbase.scoping.XImportSectionNamespaceScopeProvider;
import org.eclipse.xtext.xbase.scoping.XbaseQualifiedNameProvider;
import org.eclipse.xtext.xbase.scoping.batch.IBatchScopeProvider;
import org.eclipse.xtext.xbase.typesystem.internal.DefaultBatchTypeResolver;
import org.eclipse.xtext.xbase.typesystem.internal.DefaultReentrantTypeResolver;
import org.eclipse.xtext.xbase.typesystem.internal.LogicalContainerAwareBatchTypeResolver;
import org.eclipse.xtext.xbase.typesystem.internal.LogicalContainerAwareReentrantTypeResolver;
import org.eclipse.xtext.xbase.validation.FeatureNameValidator;
import org.eclipse.xtext.xbase.validation.LogicalContainerAwareFeatureNameValidator;

public abstract class AbstractSmartScreenRuntimeModule extends DefaultXbaseRuntimeModule {
	
	/**
	 * Holds the properties loaded in configure; it is null before configure runs or when the
	 * properties file is not found, and configureFileExtensions checks for both cases.
	 */
	protected Properties properties = null;
	
	@Override
	public void configure(Binder binder) {
		// Loads the properties file from the class path and binds its entries as named constants.
		// It must run before super.configure, because the reflective pass there calls
		// configureFileExtensions, which reads these properties.
		properties = tryBindProperties(binder, "de/dalrivex/screen/smartscreen/SmartScreen.properties");
		super.configure(binder);
	}
	
	/**
	 * Binds the fully qualified language name under the name languageName, which Xtext services
	 * inject to identify the language.
	 */
	public void configureLanguageName(Binder binder) {
		binder.bind(String.class)
			.annotatedWith(Names.named("languageName"))
			.toInstance("de.dalrivex.screen.smartscreen.SmartScreen");
	}
	
	public void configureFileExtensions(Binder binder) {
		// Bind file.extensions only if the loaded properties do not already set it
		if(properties == null || properties.getProperty("file.extensions") == null){
			// With no properties file, or with one that lacks file.extensions, the extension
			// becomes smartscreen. Otherwise tryBindProperties has already bound the property, and
			// binding the same key again here would be a duplicate binding, which Guice rejects.
			binder.bind(String.class)
				.annotatedWith(Names.named("file.extensions"))
				.toInstance("smartscreen");
		}
	}
	
	@Override
	public ClassLoader bindClassLoaderToInstance() {
		// Uses the loader of the concrete module class, so a subclass resolves types and resources
		// through its own loader.
		return getClass().getClassLoader();
	}
	
	public Class<? extends IGrammarAccess> bindIGrammarAccess() {
		return SmartScreenGrammarAccess.class;
	}
	
	/**
	 * The semantic and syntactic sequencers together drive the generic Serializer bound below when
	 * models are turned back into text.
	 */
	public Class<? extends ISemanticSequencer> bindISemanticSequencer() {
		return SmartScreenSemanticSequencer.class;
	}
	
	public Class<? extends ISyntacticSequencer> bindISyntacticSequencer() {
		return SmartScreenSyntacticSequencer.class;
	}
	
	public Class<? extends ISerializer> bindISerializer() {
		return Serializer.class;
	}
	
	/**
	 * The parser, token file provider and lexer bindings form the ANTLR parsing chain;
	 * AntlrTokenDefProvider reads token names from the token file that the provider locates.
	 */
	public Class<? extends IParser> bindIParser() {
		return SmartScreenParser.class;
	}
	
	public Class<? extends ITokenToStringConverter> bindITokenToStringConverter() {
		return AntlrTokenToStringConverter.class;
	}
	
	public Class<? extends IAntlrTokenFileProvider> bindIAntlrTokenFileProvider() {
		return SmartScreenAntlrTokenFileProvider.class;
	}
	
	public Class<? extends Lexer> bindLexer() {
		return InternalSmartScreenLexer.class;
	}
	
	public Class<? extends ITokenDefProvider> bindITokenDefProvider() {
		return AntlrTokenDefProvider.class;
	}
	
	/**
	 * Each get on this provider creates a new lexer instance, since a lexer keeps state about the
	 * input it is scanning.
	 */
	public Provider<? extends InternalSmartScreenLexer> provideInternalSmartScreenLexer() {
		return LexerProvider.create(InternalSmartScreenLexer.class);
	}
	
	/**
	 * Named binding that Xtext looks up when it needs the lexer used for parsing at runtime,
	 * separate from other named lexer bindings.
	 */
	public void configureRuntimeLexer(Binder binder) {
		binder.bind(Lexer.class)
			.annotatedWith(Names.named("org.eclipse.xtext.parser.antlr.Lexer.RUNTIME"))
			.to(InternalSmartScreenLexer.class);
	}
	
	public Class<? extends IUnorderedGroupHelper> bindIUnorderedGroupHelper() {
		return UnorderedGroupHelper.class;
	}
	
	/**
	 * Eager singleton: the one validator instance is created when the injector is built, not on
	 * first use.
	 */
	@SingletonBinding(eager=true)
	public Class<? extends SmartScreenValidator> bindSmartScreenValidator() {
		return SmartScreenValidator.class;
	}
	
	/**
	 * The language scope provider serves as the batch scope provider that Xbase type resolution
	 * uses.
	 */
	public Class<? extends IBatchScopeProvider> bindIBatchScopeProvider() {
		return SmartScreenScopeProvider.class;
	}
	
	/**
	 * References that the language scope provider does not handle fall back to this delegate,
	 * which resolves names through the import section and namespaces.
	 */
	public void configureIScopeProviderDelegate(Binder binder) {
		binder.bind(IScopeProvider.class)
			.annotatedWith(Names.named("org.eclipse.xtext.scoping.impl.AbstractDeclarativeScopeProvider.delegate"))
			.to(XImportSectionNamespaceScopeProvider.class);
	}
	
	/**
	 * False keeps cross-reference linking case sensitive.
	 */
	public void configureIgnoreCaseLinking(Binder binder) {
		binder.bindConstant()
			.annotatedWith(IgnoreCaseLinking.class)
			.to(false);
	}
	
	public Class<? extends IFormatter2> bindIFormatter2() {
		return SmartScreenFormatter.class;
	}
	
	/**
	 * Formatter preferences are read through this provider.
	 */
	public void configureFormatterPreferences(Binder binder) {
		binder.bind(IPreferenceValuesProvider.class)
			.annotatedWith(FormatterPreferences.class)
			.to(FormatterPreferenceValuesProvider.class);
	}
	
	public Class<? extends IQualifiedNameProvider> bindIQualifiedNameProvider() {
		return XbaseQualifiedNameProvider.class;
	}
	
	/**
	 * Maps inferred JVM elements back to their source elements when locations in the file are
	 * computed.
	 */
	public Class<? extends ILocationInFileProvider> bindILocationInFileProvider() {
		return JvmLocationInFileProvider.class;
	}
	
	public Class<? extends IGlobalScopeProvider> bindIGlobalScopeProvider() {
		return TypesAwareDefaultGlobalScopeProvider.class;
	}
	
	/**
	 * This validator and the two type resolvers below are the variants that treat expressions as
	 * contained in the JVM members they are associated with, which a language with a JVM model
	 * inferrer needs.
	 */
	public Class<? extends FeatureNameValidator> bindFeatureNameValidator() {
		return LogicalContainerAwareFeatureNameValidator.class;
	}
	
	public Class<? extends DefaultBatchTypeResolver> bindDefaultBatchTypeResolver() {
		return LogicalContainerAwareBatchTypeResolver.class;
	}
	
	public Class<? extends DefaultReentrantTypeResolver> bindDefaultReentrantTypeResolver() {
		return LogicalContainerAwareReentrantTypeResolver.class;
	}
	
	/**
	 * Validates resources whose derived state, such as the inferred JVM model, is installed while
	 * they load.
	 */
	public Class<? extends IResourceValidator> bindIResourceValidator() {
		return DerivedStateAwareResourceValidator.class;
	}
	
	/**
	 * Derives the JVM types that the container-aware bindings above rely on.
	 */
	public Class<? extends IJvmModelInferrer> bindIJvmModelInferrer() {
		return SmartScreenJvmModelInferrer.class;
	}
	
}
