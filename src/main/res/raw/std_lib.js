// Placeholder: the std lib block's JS bundle, which the React Native host would run, is not part of this build.
